package com.velralio.myelong.enumerations;

/**
 * Member grades as User.getNewMemelevel gives them: common, silver, gold, platinum.
 */
public enum MemberLevelType {
    MEMBER_FIRST_LEVEL(1), MEMBER_SECOND_LEVEL(2), MEMBER_THIRD_LEVEL(3), MEMBER_FOURTH_LEVEL(4);

    private final int value;

    MemberLevelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
