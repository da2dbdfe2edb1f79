/*
 * A callback that takes the adapter position of the item the user clicked.
 */
package com.mivorio.dev795507.app1022035;

public interface ItemClickListener {
    void onItemClick(int position);
}
