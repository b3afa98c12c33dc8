package com.velralio.comp_service.router.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * The component router's page opening: decorators that change the intent of a page about to open.
 */
public interface IComponentRouter {

    /**
     * Changes the intent of a page about to open (flags ...).
     */
    interface IntentDecor {
        void decor(IntentDecorDelegate delegate);
    }

    /**
     * What an IntentDecor may change on the intent.
     */
    class IntentDecorDelegate {
        private final Intent intent;

        public IntentDecorDelegate(Intent intent) {
            this.intent = intent;
        }

        public IntentDecorDelegate addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public IntentDecorDelegate setFlags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public IntentDecorDelegate putExtras(Bundle extras) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            return this;
        }
    }
}
