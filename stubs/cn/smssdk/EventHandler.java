/*
 * Stand-in for the SMS code service's event callback (not served by any registry). SMSSDK reports
 * each request's outcome here.
 */
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
