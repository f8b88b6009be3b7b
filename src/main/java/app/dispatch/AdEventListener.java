/*
 * An empty final subclass that adds nothing to BaseEventListener's behaviour.
 */
package app.dispatch;

import base.BaseEventListener;

public final class AdEventListener extends BaseEventListener {
}
