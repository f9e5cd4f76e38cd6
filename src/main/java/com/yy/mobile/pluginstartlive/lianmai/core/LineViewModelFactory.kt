/*
 * Creates the inviter and invitee view models for ViewModelProviders. Both are built from the same
 * LineRepository core and the one LIneInfoRepoImpl that this factory owns.
 */
package com.yy.mobile.pluginstartlive.lianmai.core

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LIneInfoRepoImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineInviteeImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.impl.LineInviterImpl
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository
import com.yymobile.core.ICoreManagerBase

import java.util.NoSuchElementException

class LineViewModelFactory : ViewModelProvider.Factory {

    private val repo: LineRepository = ICoreManagerBase.getCore(LineRepository::class.java)

    /**
     * One instance per factory, shared by every model this factory creates.
     */
    private val info = LIneInfoRepoImpl()
    
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Matched by exact class, so a subclass or any other ViewModel type throws
        // NoSuchElementException.
        when(modelClass){
            LineInviterImpl::class.java ->{
                return LineInviterImpl(repo,info).apply {
                    // init() runs before the model is returned, so callers always receive it
                    // already initialised.
                    init()
                } as T
            }
            LineInviteeImpl::class.java ->{
                return LineInviteeImpl(repo, info).apply {
                    init()
                } as T
            }
            else ->{
                throw NoSuchElementException("No such model of class $modelClass")
            }
        }
    }
}
