// Stands in for the @ViewInject annotation of the outside library afinal (net.tsz.afinal):
// a small replacement written for this project; FinalActivity.initInjectedView reads it.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	// 控件 id
	int id();

	// 点击时调用的方法名，参数 (View)
	String click() default "";

	// 列表项点击时调用的方法名，参数 (AdapterView, View, int, long)
	String itemClick() default "";
}
