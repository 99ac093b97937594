/*
 * Callback for an advice row's edit and delete buttons; each method receives the row's adapter
 * position.
 */
package com.cs.party.adapter;

public interface AdviceAdapterInterface {
    void onEditClick(int position);
    void onDeleteClick(int position);
}
