package com.szw.framelibrary.app

import android.app.Application
import cn.dordanor.manystores.entity.User

/**
 * The framework's application: holds the request salt and the logged-in user for the framework's screens.
 */
abstract class MyApplication : Application() {

    companion object {
        var salt: String = ""
        var user: User? = null
    }

    abstract fun getSaltStr(): String

    open fun init() {
        salt = getSaltStr()
    }
}
