package com.velralio.hotel.entity.Share;

import com.velralio.hotel.entity.Room;

/**
 * Share callbacks of the room lists (details and booking pages). Each page overrides the
 * callbacks it handles; the others do nothing.
 */
public abstract class CallPromotionShareListener {

    public void onShare() {
    }

    public void onShare(Room room) {
    }

    public void onShareRoom(Room room) {
    }

    public void onRoomShare(Room room) {
    }

    public void onShareBook(Room room) {
    }

    public void onShareTip() {
    }

    public void onRoomSelected(Room room) {
    }

    public void onPromotionShare() {
    }

    public void onPromotionShare(Room room) {
    }

    public void onRequestShareContent() {
    }
}
