package com.qualerel.android.widget.imageswitcher;

/**
 * 图片切换器的抽象
 * @param <T>
 */
public interface ISwitcher<T>{
	/**
	 * 返回图片的链接，用于加载图片
	 */
	public String getImageUrl(T obj);
	
	/**
	 * 返回图片的描述
	 */
	public String getDescription(T obj);
	

	/**
	 * 返回标题 
	 */
	public String getTitle(T obj);
}
