/*
 * Pairs a fragment name with a hidden flag. Equality looks only at the name, so two instances with
 * the same name but different flags compare equal.
 */
package com.velralio.android.tracelessdot.entity.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResumeFragment {
    private String name;
    private boolean hidden;

    public ResumeFragment(String name, boolean hidden) {
        this(name);
        this.hidden = hidden;
    }

    /**
     * hidden is left at the Java default of false.
     */
    public ResumeFragment(String name) {
        this.name = name;
    }

    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ResumeFragment) {
            ResumeFragment temp = (ResumeFragment) obj;
            // Calls equals on the other object's name, so that name must be non-null.
            return temp.getName().equals(getName());
        }
        return false;
    }

    public String getName() {
        return this.name;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    public String toString() {
        String fragmentName = this.getName();
        // For name Home and hidden true, this yields Home : hidden = true.
        return fragmentName + " : hidden = " + this.isHidden();
    }
}
