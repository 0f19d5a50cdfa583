package com.dorsaren.sdk.model;

/** Rendition class of a segment, sent to the script core by ordinal. */
public enum Quality {
    Unknown, Low, Medium, High
}
