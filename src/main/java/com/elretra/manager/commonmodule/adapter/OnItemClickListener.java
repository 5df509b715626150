/*
 * Receives a tapped item's adapter position from BaseAdapter.
 */
package com.elretra.manager.commonmodule.adapter;

public interface OnItemClickListener {
    void OnItemClickListener(int pos);
}
