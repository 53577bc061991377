/*
 * Turns recorder events and audio chunks from the record manager into client state, UI messages
 * and recognizer input. Each chunk is copied, and the event kind sets or clears the client's
 * inSpeech flag. A status is posted to the UI handler, and the chunk is passed on through the
 * client's feedAudio. hSpeechStart remembers whether speech was seen, which decides if event 3
 * means no speech or speech end, so resetSpeechStarted must run between sessions.
 */
package com.baidu.voicerecognition.android;

class RecognizerCallback implements RecordManager$Callback {
	/**
	 * Set only when event 1 arrives with a different dispatch type.
	 */
	private boolean hSpeechStart;
	final VoiceRecognitionClient client;
	
	RecognizerCallback(VoiceRecognitionClient client) {
		this.client = client;
		hSpeechStart = false;
	}

	public void resetSpeechStarted() {
		hSpeechStart = false;
	}

	@Override
	public void postStatus(int status) {
		client.uiHandler.obtainMessage(status).sendToTarget();
	}

	@Override
	public void onAudioData(int audioEvent, int dispatchType, byte[] audioData,
			int length) {
		byte[] tmp = null;
		boolean hNeedDispatch = client.listener != null;
		int status = VoiceRecognitionClient.CLIENT_STATUS_SPEECH_START;
		if (!hNeedDispatch) {
			return;
		} else {
			if (length > 0) {
				tmp = new byte[length];
				System.arraycopy(audioData, 0, tmp, 0, length);
			}
			// Event 5 posts message 5 with the chunk here; unless dispatchType is also 5, the
			// switch below posts speech end for it too.
			if (audioEvent == 5) {
				client.uiHandler.obtainMessage(5, tmp).sendToTarget();
			}
			boolean speechStart = !client.inSpeech
					&& audioEvent == 1
					&& dispatchType == 0;
			boolean speechEnd = (audioEvent == 2)
					|| (audioEvent == 5)
					|| (hSpeechStart && audioEvent == 3);

			boolean recorderStart = audioEvent == 0
					&& dispatchType == 1;

			if (speechStart) {
				client.inSpeech = true;
			}
			if (speechEnd) {
				client.inSpeech = false;
			}
			// Statuses are posted only when the event differs from the dispatch type. Example:
			// event 3 before any speech posts ERROR_CLIENT_NO_SPEECH (0x20002); after speech it
			// posts CLIENT_STATUS_SPEECH_END (4).
			if (audioEvent != dispatchType) {
				switch (audioEvent) {
				case 0:
					status = VoiceRecognitionClient.CLIENT_STATUS_NONE;
					break;
				case 1:
					// status keeps its initial CLIENT_STATUS_SPEECH_START, so that value is posted
					// below.
					hSpeechStart = true;
					break;
				case 2:
					status = VoiceRecognitionClient.CLIENT_STATUS_SPEECH_END;
					break;
				case 3:
					if (!hSpeechStart) {
						status = VoiceRecognitionClient.ERROR_CLIENT_NO_SPEECH;
						break;
					}
					// speech was detected before: treated like the end of speech
				case 5:
					status = VoiceRecognitionClient.CLIENT_STATUS_SPEECH_END;
					break;
				case 4:
					status = VoiceRecognitionClient.ERROR_CLIENT_TOO_LONG;
					break;
				default:
					status = VoiceRecognitionClient.CLIENT_STATUS_NONE;
					break;
				}
				if (status != VoiceRecognitionClient.CLIENT_STATUS_NONE) {
					client.uiHandler.obtainMessage(status, tmp).sendToTarget();
				}
			}

			// Chunks with data, or the recorder-start event, are fed with all three flags. An
			// empty speech-end event still feeds a null chunk flagged as the end, so the
			// recognizer learns the speech is over.
			if (length > 0 || recorderStart) {
				client.feedAudio(tmp, speechStart, recorderStart, speechEnd);
			}else if (speechEnd) {
				client.feedAudio(null, speechStart, false, true);
			}
		}
	}

	@Override
	public void setVolumeLevel(long level) {
		client.volumeLevel = level;
	}

	@Override
	public void onRecorderState(boolean available) {
		if (available) {
			client.uiHandler.obtainMessage(0).sendToTarget();
		} else {
			// 196609 is 0x30001, ERROR_RECORDER_UNAVAILABLE; the 0 above is
			// CLIENT_STATUS_START_RECORDING.
			client.uiHandler.obtainMessage(196609).sendToTarget();
		}
	}
}
