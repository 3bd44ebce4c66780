/* Stand-in for com.seu.magicfilter.utils.MagicFilterType of yasea's MagicFilter (com.seu.magicfilter), not served by any registry: the filter kinds (only NONE is used). */
package com.seu.magicfilter.utils;

public enum MagicFilterType {
    NONE
}
