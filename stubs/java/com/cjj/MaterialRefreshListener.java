/* Stand-in for the pull-to-refresh library (not served): a is told of a pull down, b of a pull up. */
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void a(MaterialRefreshLayout materialRefreshLayout);

    public abstract void b(MaterialRefreshLayout materialRefreshLayout);
}
