/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry: the handle a header gets in onInitialized (the project only names the type). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
