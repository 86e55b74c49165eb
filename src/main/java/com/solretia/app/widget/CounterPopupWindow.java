/*
 * Full-screen popup return calculator. The constructor inflates activity_counter and routes the
 * title back action and the calculate button to onClick. setProject must be called before
 * calculating, because onClick and updateBars read project without a null check. On calculate, the
 * entered amount is capped at project.getMoney(), three returns are formatted by formatReturn, and
 * updateBars sizes three bars relative to the income rate and slides them in.
 */
package com.solretia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solretia.app.R;
import com.solretia.app.utils.DimenUtils;
import com.solretia.app.utils.KeyboardUtils;
import com.solretia.app.utils.MoneyFormatter;
import com.solretia.app.bean.JsonProjectTime;
import com.solretia.app.view.TitleBarView;

public class CounterPopupWindow extends PopupWindow implements View.OnClickListener {
	
	private Context context;
	
	//收益计算器初始值
	private JsonProjectTime project = null;
	
	private EditText moneyInput;
	private TextView incomeView;
	private TextView monthView;

	private TextView currencyView;
	private TextView bankView;
	private TextView returnView;
	
	View bar1;
	View bar2;
	View bar3;
	
	/**
	 * Loaded once in initView and started on all three bars together.
	 */
	private Animation slideInAnim; 
	
	public CounterPopupWindow(Context ctx) {
		super(ctx);
		this.context = ctx;
		initView(ctx);
	}

	private void initView(Context context) {
		View popupView = View.inflate(context, R.layout.activity_counter, null);
		//init title

		final TitleBarView mTitleBar = (TitleBarView) popupView.findViewById(R.id.item_title);
		mTitleBar.setLeftTextRrawableAction("项目详情", R.drawable.back, this);
		mTitleBar.setBackgroundResource(R.color.main_counter);
		mTitleBar.setTitle("收益计算器");
		//middle area

		moneyInput = (EditText) popupView.findViewById(R.id.et_money);
		incomeView = (TextView) popupView.findViewById(R.id.tv_income);
		monthView = (TextView) popupView.findViewById(R.id.tv_month);
		popupView.findViewById(R.id.btn_counter).setOnClickListener(this);
		//bottom area
		
		currencyView = (TextView) popupView.findViewById(R.id.tv_sy1);
		bankView = (TextView) popupView.findViewById(R.id.tv_sy2);
		returnView = (TextView) popupView.findViewById(R.id.tv_sy3);
		
		bar1 = popupView.findViewById(R.id.view1);
		bar2 = popupView.findViewById(R.id.view2);
		bar3 = popupView.findViewById(R.id.view3);
		//bar animation
		
		slideInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_right_in);

		//update layout

		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

		setAnimationStyle(R.style.AnimBottom1);

		setContentView(popupView);
		setFocusable(true);
		// A semi-transparent black background, together with outside-touchable and focusable, lets
		// a touch outside the content dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.argb(0x7E, 0x00, 0x00, 0x00)));
		setOutsideTouchable(true);
		// The popup resizes when the soft keyboard opens, so the amount field stays reachable.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		moneyInput.addTextChangedListener(new MoneyTextWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			dismiss();
			break;
		case R.id.btn_counter:
			// Empty input returns early without hiding the keyboard or changing any view.
			if (TextUtils.isEmpty(moneyInput.getText())){
				return;
			}
			KeyboardUtils.hideKeyboard(context, moneyInput);
			// Integer.valueOf accepts only whole numbers within int range. Other text throws
			// NumberFormatException, which is not caught here.
			int money = Integer.valueOf(moneyInput.getText().toString());
			// Only the upper bound is checked, and an amount equal to getMoney() passes.
			if ( money > project.getMoney()) {
				Toast.makeText(context, "超出最大可投资金额", Toast.LENGTH_SHORT).show();
				return;
			}
			int month = project.getMonth();
			// tv_sy1, tv_sy2 and tv_sy3 line up with bar1, bar2 and bar3: income, currency and
			// bank rate, in that order.
			currencyView.setText(formatReturn(money, project.getIncome(), month));
			bankView.setText(formatReturn(money, project.getCurrency(), month));
			returnView.setText(formatReturn(money, project.getBank(), month));
			updateBars();
			break;
		default:
			break;
		}
	}
	
	public void setProject(JsonProjectTime project) {
		this.project = project;
		incomeView.setText(this.project.getIncome()+"");
		monthView.setText(this.project.getMonth()+"");
		// The limit is shown in units of 10,000 (万). For example, getMoney() 500000 gives the hint
		// "100-50.0万".
		moneyInput.setHint("100-"+this.project.getMoney()/10000D+"万");
	}
	
	public void showAt(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);		
	}
	
	public void updateBars() {
		double xsl = project.getIncome();//新手利率
		double hbl = project.getCurrency();//货币基金
		double lch = project.getBank();//银行理财
		// len is the screen width minus 105dp. bar1 gets len plus 30dp, while bars 2 and 3 get len
		// scaled by their rate over the income rate, plus the same 30dp. For example, len 600px,
		// income 12 and currency 3 give bar2 150px plus 30dp.
		int len = DimenUtils.getScreenWidth(context)-DimenUtils.dipToPx(context, 105);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(len+DimenUtils.dipToPx(context, 30), RelativeLayout.LayoutParams.MATCH_PARENT);
		bar1.setLayoutParams(params);
		params = new RelativeLayout.LayoutParams((int)(len*hbl/xsl)+DimenUtils.dipToPx(context, 30), RelativeLayout.LayoutParams.MATCH_PARENT);
		bar2.setLayoutParams(params);
		params = new RelativeLayout.LayoutParams((int)(len*lch/xsl)+DimenUtils.dipToPx(context, 30), RelativeLayout.LayoutParams.MATCH_PARENT);
		bar3.setLayoutParams(params);

		bar1.startAnimation(slideInAnim);
		bar2.startAnimation(slideInAnim);
		bar3.startAnimation(slideInAnim);
	}
	
	/**
	 * Computes simple interest for month months at an annual percent rate. For example, money
	 * 10000, rate 12 and month 6 give 10000*12*6/12/100 = 600.0 before MoneyFormatter. The int is
	 * promoted to double at money*rate, so the product cannot overflow an int.
	 */
	public String formatReturn(int money, double rate, int month) {
		return MoneyFormatter.format(money*rate*month/12/100);
	}
	
}
