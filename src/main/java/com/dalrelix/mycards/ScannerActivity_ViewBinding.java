/*
 * Connects ScannerActivity's toolbar, image view and scanner view to its layout by id under the
 * given root. unbind() nulls them again and may be called at most once per construction.
 */
package com.dalrelix.mycards;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScannerActivity_ViewBinding implements Unbinder
{
    private ScannerActivity target;

    public ScannerActivity_ViewBinding(ScannerActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner,
            "field 'barcodeScannerView'", DecoratedBarcodeView.class);
    }

    @Override
    public void unbind()
    {
        ScannerActivity target = this.target;
        // target is nulled first, so a second unbind() throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imageView = null;
        target.barcodeScannerView = null;
    }
}
