/*
 * Each method starts a Glide request bound to the context's lifecycle and loads into the
 * ImageView; the two radius variants pass through rounded.
 */
package com.lp.deskmate.utils

import android.content.Context
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading through Glide; radius is in pixels, 0 means square corners.
 */
object GlideUtils {

    fun intoRes(ctx: Context, resId: Int, iv: ImageView) {
        Glide.with(ctx).load(resId).into(iv)
    }

    fun intoResRadius(ctx: Context, resId: Int, iv: ImageView, radius: Int) {
        rounded(Glide.with(ctx).load(resId), radius).into(iv)
    }

    fun intoUrlRadius(ctx: Context, url: String?, iv: ImageView, radius: Int) {
        rounded(Glide.with(ctx).load(url), radius).into(iv)
    }

    fun intoBase64(ctx: Context, base64: String, iv: ImageView) {
        // Android's Base64 decoder throws IllegalArgumentException on malformed input, before
        // Glide is reached.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        Glide.with(ctx).load(bytes).into(iv)
    }

    /**
     * A radius of 0 or less returns the builder unchanged, so no corner transform is added.
     */
    private fun <T> rounded(builder: RequestBuilder<T>, radius: Int): RequestBuilder<T> =
        if (radius > 0) builder.apply(RequestOptions.bitmapTransform(RoundedCorners(radius))) else builder
}
