package com.duanqu.qupai.dagger;

import javax.inject.Scope;

/**
 * perActivity(PerActivity.class)
 * <pre><code>
 * @PerActivity
 * public class FooPresenter {
 *
 * @Inject
 * public FooPresenter(final NavigationActivity activity) {
 *     ...
 * }
 *
 * }
 * </code></pre>
 */
@Scope
public @interface PerActivity {
}
