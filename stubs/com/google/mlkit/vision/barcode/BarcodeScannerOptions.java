// Stands in for ML Kit's BarcodeScannerOptions (served, but native-only): which formats to look
// for (here every format zxing reads) and whether to look hard for codes that are hard to read.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    private final int formats;
    private final boolean allPotentialBarcodes;

    private BarcodeScannerOptions(int formats, boolean allPotentialBarcodes) {
        this.formats = formats;
        this.allPotentialBarcodes = allPotentialBarcodes;
    }

    public int getBarcodeFormats() {
        return formats;
    }

    public boolean isAllPotentialBarcodesEnabled() {
        return allPotentialBarcodes;
    }

    public static class Builder {
        private int formats;
        private boolean allPotentialBarcodes;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) formats |= f;
            return this;
        }

        public Builder enableAllPotentialBarcodes() {
            allPotentialBarcodes = true;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats, allPotentialBarcodes);
        }
    }
}
