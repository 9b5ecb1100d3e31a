package com.gs.android.base.utils

import copy.google.json.JSON

/**
 * Private constructor; callers share the single JSON held in instance.
 */
class JsonClient private constructor()
{
    companion object
    {
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder
    {
        val holder = JSON()
    }
}
