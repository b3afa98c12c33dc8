package com.velralio.ft.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class CityInfoObjectInputStream extends ObjectInputStream
{

    public CityInfoObjectInputStream(InputStream in) throws IOException
    {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        String flightName = desc.getName();
        Class<?> clazz = null;
        try
        {
            // Every occurrence of com.velralio.flight in the stored class name is rewritten to
            // com.velralio.ft. If that name fails to load, default resolution uses the unchanged
            // descriptor.
            flightName = flightName.replace("com.velralio.flight", "com.velralio.ft");
            clazz = Class.forName(flightName);
        }
        catch (Exception e)
        {
            clazz = super.resolveClass(desc);
        }
        return clazz;
    }
}
