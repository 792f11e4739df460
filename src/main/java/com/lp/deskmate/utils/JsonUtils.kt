package com.lp.deskmate.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser

object JsonUtils {
    private val gson = Gson()

    /**
     * Parses a JSON array element by element; "" or bad JSON gives an empty list.
     */
    fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T> {
        val list = ArrayList<T>()
        try {
            for (element in JsonParser.parseString(json).asJsonArray) {
                list.add(gson.fromJson(element, clazz))
            }
        } catch (e: Exception) {
            list.clear()
        }
        return list
    }

    fun objectToJson(any: Any?): String = gson.toJson(any)

    /**
     * Reads an asset file as UTF-8; "" when it cannot be read.
     */
    fun getJsonFromAssets(context: Context, fileName: String): String = try {
        context.assets.open(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: Exception) {
        ""
    }
}
