/*
 * The constructor builds an anonymous java.util.Observable subclass, and a nested holder class
 * creates one RNModuleEvent in its static initializer when it is first loaded.
 */
package com.qualerel.rn.update.component;

import java.util.Observable;

public class RNModuleEvent
{
    public RNModuleEvent()
    {
        // hasChanged始终为true，每次通知都会派发
        new Observable()
        {
            @Override
            public synchronized boolean hasChanged()
            {
                return true;
            }
        };
    }

    private static class SingletonHolder
    {
        static
        {
            new RNModuleEvent();
        }
    }
}
