/*
 * Empty class with no members; only its type carries meaning.
 */
package com.dalrelix.mycards.adapters.barcode;

class EmptyBarcodeMarker {
}
