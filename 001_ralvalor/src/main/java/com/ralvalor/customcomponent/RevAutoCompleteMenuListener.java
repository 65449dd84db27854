package com.ralvalor.customcomponent;

import android.view.MenuItem;

/**
 * A listener to receive simple notifications of contextual menu item
 * selections.
 */
final class RevAutoCompleteMenuListener implements MenuItem.OnMenuItemClickListener
{
    RevAutoCompleteMenuListener(RevAutoComplete editText)
    {
        this.autoComplete = editText;
    }

    private RevAutoComplete autoComplete;

    /**
     * Passes the clicked item's id to the field, whose result decides whether the click is
     * consumed.
     */
    public final boolean onMenuItemClick(MenuItem item)
    {
        return autoComplete.onTextContextMenuItem(item.getItemId());
    }

}
