// Stands in for FinalActivity of the outside library afinal (net.tsz.afinal):
// a small replacement written for this project; only the @ViewInject view injection.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Unlike afinal's FinalActivity, which is itself an Activity subclass, this stub is a plain class
 * holding only the static injection helpers.
 */
public class FinalActivity {

	// 从 Activity 的窗口里查找控件
	public static void initInjectedView(Activity activity) {
		initInjectedView(activity, activity.getWindow().getDecorView());
	}

	/**
	 * 给 target 类中带 @ViewInject 的字段赋值为 root 里对应 id 的控件，并按 click / itemClick
	 * 绑定到 target 的同名方法。找不到的控件字段保持 null，也不绑定。
	 */
	public static void initInjectedView(final Object target, View root) {
		for (Field field : target.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			View view = root.findViewById(inject.id());
			if (view == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(target, view);
				if (inject.click().length() > 0) {
					final Method m = target.getClass().getMethod(inject.click(), View.class);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							call(m, target, v);
						}
					});
				}
				if (inject.itemClick().length() > 0) {
					final Method m = target.getClass().getMethod(inject.itemClick(), AdapterView.class, View.class, int.class, long.class);
					((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							call(m, target, parent, v, position, id);
						}
					});
				}
			} catch (NoSuchMethodException | IllegalAccessException e) {
				// A handler method named in the annotation but not found fails here, where afinal
				// only prints the error.
				throw new RuntimeException(e);
			}
		}
	}

	private static void call(Method m, Object target, Object... args) {
		try {
			m.setAccessible(true);
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			// 原样抛出被调方法的异常
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
