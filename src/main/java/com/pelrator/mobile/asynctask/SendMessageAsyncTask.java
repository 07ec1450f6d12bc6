package com.pelrator.mobile.asynctask;

import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.asynctask.mensaje.SendConversationMessageAsyncTask;

/**
 * Envia un mensaje nuevo a otro usuario desde su perfil: es el envio de una conversacion desde el
 * perfil. El ultimo argumento (0 desde el perfil) no se usa: es un mensaje normal, sin tipo.
 */
public class SendMessageAsyncTask extends SendConversationMessageAsyncTask {

	/**
	 * The argument order differs from the parent: the receiver comes first here and the context
	 * comes first there.
	 */
	public SendMessageAsyncTask(int idRecept, ProfileActivity mContext, String message, int tipo) {
		super(mContext, idRecept, message);
	}
}
