/*
 * Callback invoked with a WorkspaceClient when the project list changes.
 */
package com.duanqu.qupai.project;

public interface OnProjectListChangeListener {
    void onProjectListChange(WorkspaceClient client);
}
