package com.brabeza.settings;

import com.brabeza.Document;

/**
 * Shows the data of a document.
 */
public interface DataTarget
{
    void setData(Document data) throws Exception;
}
