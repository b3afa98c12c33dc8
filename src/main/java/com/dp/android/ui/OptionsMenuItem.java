/*
 * Holds the state of one menu entry outside any Menu, implementing MenuItem with plain stored
 * fields that the matching getters read back. The interface setters return this so calls can be
 * chained. Group id, item id and order have separate void setters because MenuItem only exposes
 * getters for them. The Context given to the constructor is used only by the resource-id overloads
 * of setTitle and setIcon. Action views, action providers, expand listeners and submenus are not
 * supported: their methods store nothing and return null or false.
 */
package com.dp.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class OptionsMenuItem implements MenuItem
{
	@Override
	public boolean collapseActionView()
	{
		return false;
	}

	@Override
	public boolean expandActionView()
	{
		return false;
	}

	@Override
	public ActionProvider getActionProvider()
	{
		return null;
	}

	@Override
	public View getActionView()
	{
		return null;
	}

	@Override
	public char getAlphabeticShortcut()
	{
		return m_shortcutAlphaChar;
	}

	/**
	 * Filled through setGroupId, since the MenuItem interface offers no setter for the group id.
	 */
	public int getGroupId()
	{
		return m_groupId;
	}

	@Override
	public Drawable getIcon()
	{
		return m_icon;
	}

	@Override
	public Intent getIntent()
	{
		return m_intent;
	}

	@Override
	public int getItemId()
	{
		return m_itemId;
	}

	@Override
	public ContextMenu.ContextMenuInfo getMenuInfo()
	{
		return null;
	}

	@Override
	public char getNumericShortcut()
	{
		return m_shortcutNumericChar;
	}

	@Override
	public int getOrder()
	{
		return m_order;
	}

	@Override
	public SubMenu getSubMenu()
	{
		return null;
	}

	@Override
	public CharSequence getTitle()
	{
		return m_title;
	}

	@Override
	public CharSequence getTitleCondensed()
	{
		return m_titleCondensed;
	}

	@Override
	public boolean hasSubMenu()
	{
		return m_hasSubMenu;
	}

	@Override
	public boolean isActionViewExpanded()
	{
		return false;
	}

	@Override
	public boolean isCheckable()
	{
		return m_checkable;
	}

	@Override
	public boolean isChecked()
	{
		return m_checked;
	}

	@Override
	public boolean isEnabled()
	{
		return m_enabled;
	}

	@Override
	public boolean isVisible()
	{
		return m_visible;
	}

	/**
	 * Stores nothing and returns null, as do both setActionView overloads,
	 * setOnActionExpandListener and setShowAsActionFlags, so these calls must not be chained.
	 */
	@Override
	public MenuItem setActionProvider(ActionProvider actionProvider)
	{
		return null;
	}

	@Override
	public MenuItem setActionView(int resId)
	{
		return null;
	}

	@Override
	public MenuItem setActionView(View view)
	{
		return null;
	}

	@Override
	public MenuItem setAlphabeticShortcut(char ch)
	{
		m_shortcutAlphaChar = ch;
		return this;
	}

	@Override
	public MenuItem setCheckable(boolean checkable)
	{
		m_checkable = checkable;
		return this;
	}

	@Override
	public MenuItem setChecked(boolean checked)
	{
		m_checked = checked;
		return this;
	}

	@Override
	public MenuItem setEnabled(boolean enabled)
	{
		m_enabled = enabled;
		return this;
	}

	public void setGroupId(int groupId)
	{
		m_groupId = groupId;
	}

	@Override
	public MenuItem setIcon(int resId)
	{
		// Looks the drawable up once through m_context, so the constructor must have received a
		// usable context before this overload is called.
		m_icon = m_context.getResources().getDrawable(resId);
		return this;
	}

	@Override
	public MenuItem setIcon(Drawable icon)
	{
		m_icon = icon;
		return this;
	}

	@Override
	public MenuItem setIntent(Intent intent)
	{
		m_intent = intent;
		return this;
	}

	public void setItemId(int itemId)
	{
		m_itemId = itemId;
	}

	@Override
	public MenuItem setNumericShortcut(char ch)
	{
		m_shortcutNumericChar = ch;
		return this;
	}

	@Override
	public MenuItem setOnActionExpandListener(OnActionExpandListener listener)
	{
		return null;
	}

	/**
	 * The listener is dropped, so clicks are never reported through this item even though the call
	 * returns this.
	 */
	@Override
	public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener)
	{
		return this;
	}

	public void setOrder(int order)
	{
		m_order = order;
	}

	@Override
	public MenuItem setShortcut(char numericChar, char alphaChar)
	{
		// Writes the same two fields as the single-key setters, so a later setNumericShortcut or
		// setAlphabeticShortcut overrides just its half.
		m_shortcutNumericChar = numericChar;
		m_shortcutAlphaChar = alphaChar;
		return this;
	}

	/**
	 * Display-as-action hints are ignored.
	 */
	@Override
	public void setShowAsAction(int actionEnum)
	{

	}

	@Override
	public MenuItem setShowAsActionFlags(int actionEnum)
	{
		return null;
	}

	@Override
	public MenuItem setTitle(int resId)
	{
		// Resolves the string immediately, so m_title holds the text rather than the resource id.
		m_title = m_context.getString(resId);
		return this;
	}

	@Override
	public MenuItem setTitle(CharSequence title)
	{
		m_title = title;
		return this;
	}

	@Override
	public MenuItem setTitleCondensed(CharSequence title)
	{
		m_titleCondensed = title;
		return this;
	}

	@Override
	public MenuItem setVisible(boolean visible)
	{
		m_visible = visible;
		return this;
	}

	private Context m_context;

	private Drawable m_icon;
	private CharSequence m_title;
	private CharSequence m_titleCondensed;
	/**
	 * Never assigned in this class, so hasSubMenu reports false.
	 */
	private boolean m_hasSubMenu;
	private boolean m_checkable;
	private boolean m_checked;
	/**
	 * Visible and enabled start true; the other flags start false, the shortcuts start as '\0',
	 * ids and order start at 0, and title, icon and intent start null.
	 */
	private boolean m_visible = true;
	private boolean m_enabled = true;
	private char m_shortcutNumericChar;
	private char m_shortcutAlphaChar;

	private int m_order;
	private int m_groupId;
	private int m_itemId;

	private Intent m_intent;

	public OptionsMenuItem(Context context)
	{
		m_context = context;
	}
}
