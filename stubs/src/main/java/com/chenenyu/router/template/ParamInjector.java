// Stand-in for chenenyu Router's com.chenenyu.router.template.ParamInjector (library not served by any registry).
package com.chenenyu.router.template;

/** Fills a target's @InjectParam fields from its intent extras or fragment arguments. */
public interface ParamInjector {
    void inject(Object obj);
}
