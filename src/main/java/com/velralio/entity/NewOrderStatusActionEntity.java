/*
 * Plain mutable holder for one order-status action, with an int id, a name and two int positions,
 * and no checks between them.
 */
package com.velralio.entity;

public class NewOrderStatusActionEntity {
    
    private int ActionId;
    
    private String ActionName;
    
    /**
     * The int fields default to 0 until set, so an unset position cannot be told apart from
     * position 0.
     */
    private int NewPosition;
    
    private int Position;

    public int getActionId() {
        return ActionId;
    }

    public String getActionName() {
        return ActionName;
    }

    public int getNewPosition() {
        return NewPosition;
    }

    public int getPosition() {
        return Position;
    }

    public void setActionId(int actionId) {
        ActionId = actionId;
    }

    public void setActionName(String actionName) {
        ActionName = actionName;
    }

    public void setNewPosition(int newPosition) {
        NewPosition = newPosition;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
