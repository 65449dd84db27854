package com.ralvalor.customcomponent;

import android.view.MenuItem;

/**
 * A listener to receive simple notifications of contextual menu item
 * selections.
 */
final class RevEditTextMenuListener implements MenuItem.OnMenuItemClickListener
{
    RevEditTextMenuListener(RevEditText editText)
    {
        this.editText = editText;
    }

    private RevEditText editText;

    /**
     * Passes the item id to the edit text, whose result reports whether it handled the click.
     */
    public final boolean onMenuItemClick(MenuItem item)
    {
        return editText.onTextContextMenuItem(item.getItemId());
    }

}
