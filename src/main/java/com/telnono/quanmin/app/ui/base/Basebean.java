package com.telnono.quanmin.app.ui.base;

import java.io.Serializable;

/**
 * Base of the server beans: Serializable, so a bean can travel in an Intent or Bundle.
 */
public class Basebean implements Serializable {
}
