/*
 * Collects keyed composable slots that show() draws in the map's iteration order; add ignores a
 * key that is already present, so the first content for a key stays until remove is called.
 */
package com.belrolor.talberel.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap

class RootContentState(val contents: SnapshotStateMap<String, @Composable () -> Unit>){

    fun add(key:String,content: @Composable () -> Unit){
        if (!contents.containsKey(key))
            contents[key] = content
    }

    fun remove(key: String){
        contents.remove(key)
    }

    @Composable
    fun show(){
        for (content in contents){
            content.value()
        }
    }

}
