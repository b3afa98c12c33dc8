package com.velralio.android.myelong;

/**
 * Each nested class is named after an Android resource type and declares no fields, so no resource
 * constant can be referenced through this class.
 */
public final class R2 {
    public R2() {
    }

    public static final class styleable {
        public styleable() {
        }
    }

    public static final class style {
        public style() {
        }
    }

    public static final class string {
        public string() {
        }
    }

    public static final class plurals {
        public plurals() {
        }
    }

    public static final class menu {
        public menu() {
        }
    }

    public static final class layout {
        public layout() {
        }
    }

    public static final class integer {
        public integer() {
        }
    }

    public static final class id {
        public id() {
        }
    }

    public static final class drawable {
        public drawable() {
        }
    }

    public static final class dimen {
        public dimen() {
        }
    }

    public static final class color {
        public color() {
        }
    }

    public static final class bool {
        public bool() {
        }
    }

    public static final class attr {
        public attr() {
        }
    }

    public static final class array {
        public array() {
        }
    }

    public static final class anim {
        public anim() {
        }
    }
}
