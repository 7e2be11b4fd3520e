// Stand-in for the OPPO quick-app router's callback (com.nearme.instant.router.callback.Callback): the project's built code only holds one.
package com.nearme.instant.router.callback;

public abstract class Callback {
}
