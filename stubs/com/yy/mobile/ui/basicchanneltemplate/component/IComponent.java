// Stand-in for the host app's channel template component marker interface.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponent {
}
