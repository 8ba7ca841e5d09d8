package com.alipay.zoloz.zface.beans;

/** Collection settings of the remote configuration (times in the units the screens read them). */
public class Coll {
    public int time = 20;
    public int lift_phone_start_time;
    public int quit_button_start_time;

    public int getTime() { return time; }
    public int getLift_phone_start_time() { return lift_phone_start_time; }
    public int getQuit_button_start_time() { return quit_button_start_time; }
}
