/*
 * Construction calls init, which calls setup, a hook that subclasses can override.
 */
package com.cydevia.core;

public abstract class BaseInitializer 
{
    public BaseInitializer()
    {
        init();
    }
    protected void init()
    {
        setup();
    }
    public void setup()
    {
        
    }
}
