/*
 * When the startup task completes, tells the application to apply remote config; the task's result
 * is not inspected, so this also runs when the task failed.
 */
package app.runtime;

import com.caltetix.photo.editor.PhotoEditorApplication;

import tasks.CompletionListener;
import tasks.PendingResult;

public final class AppStartListener implements CompletionListener<Boolean> {

	public AppStartListener(PhotoEditorApplication app) {
		this.application = app;
	}

	@Override
	public final void onStartComplete(PendingResult<Boolean> task) {
		PhotoEditorApplication app = application;
		app.applyRemoteConfig();
	}

	public final PhotoEditorApplication application;
}
