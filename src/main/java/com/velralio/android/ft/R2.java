/*
 * The class declares no fields of its own. Through inherited static members, R2.id.x names the
 * same field as R.id.x, and the same holds for every other type listed here.
 */
package com.velralio.android.ft;

/**
 * One nested class per Android resource type; each extends R's, so R2 constants are R's (compile-time constants
 * for the bindings).
 */
public final class R2 {
    public static final class anim extends R.anim {
    }

    public static final class array extends R.array {
    }

    public static final class attr extends R.attr {
    }

    public static final class bool extends R.bool {
    }

    public static final class color extends R.color {
    }

    public static final class dimen extends R.dimen {
    }

    public static final class drawable extends R.drawable {
    }

    public static final class id extends R.id {
    }

    public static final class integer extends R.integer {
    }

    public static final class layout extends R.layout {
    }

    public static final class menu extends R.menu {
    }

    public static final class plurals extends R.plurals {
    }

    public static final class string extends R.string {
    }

    public static final class style extends R.style {
    }

    /**
     * R.styleable holds int arrays as well as index constants, and both are reached through this
     * subclass.
     */
    public static final class styleable extends R.styleable {
    }
}
