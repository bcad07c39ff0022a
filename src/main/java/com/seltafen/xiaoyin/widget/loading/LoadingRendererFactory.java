package com.seltafen.xiaoyin.widget.loading;

import android.content.Context;

/**
 * Makes the renderer a LoadingView's loading_renderer attribute names; {@link MaterialLoadingRenderer}
 * is the only renderer there is, so every type gets it.
 */
public final class LoadingRendererFactory
{
	public static LoadingRenderer createRenderer(Context context, int type)
	{
		return new MaterialLoadingRenderer(context);
	}
}
