/*
 * Lets one click listener class carry a receiver and an argument for six click handlers across
 * country, document, start and camera views; the type fixed at construction picks the handler and
 * the classes both objects must have. Each handler gets the receiver, the argument and the clicked
 * view. A receiver or argument of the wrong class for the chosen type throws ClassCastException on
 * click.
 */
package com.ixrerex.defaultui.view;

import android.view.View;

import callbacks.CompletionCallback;

import com.google.android.material.button.MaterialButton;
import com.ixrerex.commons.camera.CameraManagerInterface;
import com.ixrerex.core.views.CameraScanView;
import com.ixrerex.sdk.document.IxrerexDigitalDocument;
import com.ixrerex.sdk.document.IxrerexPhysicalDocument;

import java.util.List;

public final class MultiArgClickListener implements View.OnClickListener {
    
    public final Object receiver;
    
    public final Object argument;
    
    public final int type;
    
    /**
     * Type comes first here, unlike the field order; receiver and argument are stored as the given
     * references.
     */
    public MultiArgClickListener(int type, Object receiver, Object argument) {
        super();
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }
    
    @Override
    public final void onClick(android.view.View v) {
        switch(this.type) {
            case 0: {
                CountrySelectionAdapter.CountryViewHolder.onCountryClick(((CompletionCallback)this.receiver), ((CountrySelectionAdapter.CountryViewHolder)this.argument), v);
                return;
            }
            case 1: {
                DocumentSelectionFragment.onDigitalDocumentClick(((DocumentSelectionFragment)this.receiver), ((IxrerexDigitalDocument)this.argument), v);
                return;
            }
            case 2: {
                DocumentSelectionFragment.onDocumentListClick(((DocumentSelectionFragment)this.receiver), ((List)this.argument), v);
                return;
            }
            case 3: {
                DocumentSelectionFragment.onPhysicalDocumentClick(((DocumentSelectionFragment)this.receiver), ((IxrerexPhysicalDocument)this.argument), v);
                return;
            }
            case 4: {
                StartFragment.onStartButtonClick(((StartFragment)this.receiver), ((MaterialButton)this.argument), v);
                return;
            }
            // Every type outside 0 to 4, negative included, reaches the camera control handler,
            // which expects a CameraScanView and a CameraManagerInterface.
            default: {
                CameraScanView.onCameraControlClick(((CameraScanView)this.receiver), ((CameraManagerInterface)this.argument), v);
                return;
            }
        }
    }
}
