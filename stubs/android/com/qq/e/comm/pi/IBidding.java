// Stand-in for the GDT SDK's IBidding.
package com.qq.e.comm.pi;

public interface IBidding {
    void sendWinNotification(int price);
    void sendLossNotification(int price, int reason, String winnerId);
}
