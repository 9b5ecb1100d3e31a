package com.gs.android.base.utils

import com.google.gson.Gson

/**
 * Private constructor; callers share the single Gson held in instance.
 */
class JsonClient private constructor()
{
    companion object
    {
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder
    {
        val holder = Gson()
    }
}
