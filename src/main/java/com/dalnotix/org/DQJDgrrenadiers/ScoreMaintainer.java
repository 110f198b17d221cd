/*
 * Connects the game to the Scoreloop score service. It submits scores and user details through
 * three Scoreloop controllers, then copies the fetched leaderboard into the shared list held by
 * the callback. When a score submission succeeds, ScoreSubmitObserver starts a range load for the
 * current user; ScoresControllerObserver then passes the result to populateScores and clears the
 * busy flag. _currentOperation is that busy flag: every load except loadListFromStart returns
 * early while it is not none, and only the scores observer resets it. User updates report failures
 * as text in callBack.scoreLoopError and, on success, also start a user range load.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import android.util.Log;

import com.dalnotix.org.DQJDgrrenadiers.utils.GameConstants;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerException;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ScoreMaintainer implements GameConstants {
	
	 final static SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	    final static SimpleDateFormat DEFAULT_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ssZ");
	    final static int DIALOG_ERROR_NOT_ON_HIGHSCORE_LIST = 1;
	    final static int DIALOG_ERROR_REQUEST_CANCELLED = 2;
	    final static int DIALOG_ERROR_NETWORK = 3;
	    final static int DIALOG_ERROR_CANNOT_CHALLENGE_YOURSELF = 4;
	    final static int DIALOG_ERROR_CANNOT_ACCEPT_CHALLENGE = 5;
	    final static int DIALOG_ERROR_CANNOT_REJECT_CHALLENGE = 6;
	    final static int DIALOG_ERROR_CHALLENGE_UPLOAD = 7;
	    final static int DIALOG_ERROR_EMAIL_ALREADY_TAKEN = 8;
	    final static int DIALOG_ERROR_INSUFFICIENT_BALANCE = 9;
	    final static int DIALOG_ERROR_INVALID_EMAIL_FORMAT = 10;
	    final static int DIALOG_ERROR_NAME_ALREADY_TAKEN = 11;
	    final static int DIALOG_PROGRESS = 12;
	    final static int DIALOG_INFO = 13;
	    private static final int DEFAULT_SEARCH_LISTS_SELECTION = 0; 
	    private static final int FIXED_OFFSET = 3;
	    
	    // ScoreLoop controller instances
		private ScoresController scoresController;
	    private ScoreController scoreController;
	    private UserController userController;
	    
	    

		public  List<Score> scores = null; 
		private AndroidCallBack callBack = null;
	    public String scoreLoopError = new String();
	   	 
		public Score currentScore = null;
		String infoDialogMessage;
	    /**
	     * Gives each controller its own observer once, so list, submission and user responses
	     * arrive in separate callbacks. The observers are inner classes, so they read and write
	     * this instance's fields.
	     */
	    public ScoreMaintainer(AndroidCallBack callBackRef) {
	        this.callBack = callBackRef;
	    
	        this.scoresController = new ScoresController(new ScoresControllerObserver());
	        this.scoreController = new ScoreController(new ScoreSubmitObserver());
	        this.userController = new UserController(new UserUpdateObserver());
	    }


	    // Keeps only the entries from the current user's position onwards
	    private void populateScores(List<Score> scores) {
	    	// Holds the callback's shared list as a lock while it is rebuilt. Every entry from the
	    	// first match with the session user to the end is copied. Example: for [A, B, C] where
	    	// B is the current user, the list becomes wrapped B and C; if the user is absent, the
	    	// list ends up empty.
	    	synchronized (callBack.scoreList) {

		        this.scores = scores;
		        if(callBack.scoreList == null) {
		        	callBack.scoreList = new ArrayList<>();
		        }
		        callBack.scoreList.clear();
		        boolean userFound = false;
		        
		        for(Score score:scores) {
		        	if(!userFound && score.getUser().equals(Session.getCurrentSession().getUser()))
		        	{
		        		userFound = true;
		        	}
		        	if(userFound)
		        		callBack.scoreList.add(new com.dalnotix.org.DQJDgrrenadiers.Score(score));
		        }	
	    	}
	    }
	    
	   /**
	    * Records which kind of load is in flight: me marks a load started by loadForUser, other
	    * marks every other load, and none means idle.
	    */
	   enum CurrentOperationType {
	    me,
	   none,
	   other
	   }
	   
	   private CurrentOperationType _currentOperation = CurrentOperationType.none;
	    
	    /**
	     * Lets the user observer skip reporting a cancelled request as a network error.
	     */
	    boolean isRequestCancellation(Exception exception) {
	        return exception instanceof RequestCancelledException;
	    }

	    private void showBusy() {
	    	//just a dummy to show something is going on
	    }
	    
	    public void loadUser() {
	    	this.userController.loadUser();
	    }
	    
	    
	    /**
	     * Requests the range that begins at rank 1 and marks the operation busy until the scores
	     * observer answers.
	     */
	    private void loadListFromStart() {
	    	alreadyLoading();
	    	
	        showBusy();
	        this._currentOperation = CurrentOperationType.other;
	        this.scoresController.loadRangeAtRank(1);
	    }
	    
	    /**
	     * Next and previous pages move relative to the range the scores controller last loaded.
	     * Both are dropped while a load is marked busy.
	     */
	    private void loadNextRange() {
	    	if(alreadyLoading()) return;
	        showBusy();
	        this._currentOperation = CurrentOperationType.other;
	        this.scoresController.loadNextRange(); 
	    }
		private void loadPreviousRange() {
	    	if(alreadyLoading()) return;
	        showBusy();
	        this._currentOperation = CurrentOperationType.other;        
	        this.scoresController.loadPreviousRange(); 
	    }
		
		/**
		 * Copies the name and email onto the session user and sends it through the user
		 * controller, then submits the score at once without waiting for the user response. The
		 * two results arrive in separate observers.
		 */
		public void submitScore(String username, String email, long value) {
			User user = Session.getCurrentSession().getUser();
			user.setLogin(username);
			user.setEmailAddress(email);
			this.userController.setUser(user);
			this.userController.submitUser();
			submitScore(value);
	    }

		public void submitScore(long value) {
			currentScore = new Score(Double.valueOf(value), null);
	        this.scoreController.submitScore(currentScore);
	    }
		
	    /**
	     * Returns false when a load is already in flight, and true once the request for the user's
	     * range is sent; marks the operation as me.
	     */
	    private boolean loadForUser() {
	    	if(alreadyLoading()) return false;
	        showBusy();
	        Log.d(LOG_TAG,"Loading user");
	        _currentOperation = CurrentOperationType.me;
	        this.scoresController.loadRangeForUser(Session.getCurrentSession().getUser());
	        return true;
	    }

	    public void loadRangeForUser()
	    {
	    	if(alreadyLoading()) return;
	        showBusy();
	        _currentOperation = CurrentOperationType.other;
	        this.scoresController.loadRangeForUser(Session.getCurrentSession().getUser());
	    }

	    /**
	     * True from the moment a load starts until the scores observer receives a response or a
	     * failure.
	     */
	    private boolean alreadyLoading()
	    {
	        return _currentOperation != CurrentOperationType.none;
	    }

	    private class ScoreSubmitObserver implements RequestControllerObserver {

	        /**
	         * A failed submission is only logged; no load follows and no error text is set.
	         */
	        public void requestControllerDidFail(RequestController aRequestController, Exception exception) {
	            showBusy();
	            Log.d(LOG_TAG,"Submitting failed");
	        }

	        /**
	         * After a successful submission, fetches the leaderboard around the current user so
	         * the shared list shows the new standing.
	         */
	        public void requestControllerDidReceiveResponse(RequestController aRequestController) {
	            showBusy();
	            Log.d(LOG_TAG,"Submitted"); 
	            loadRangeForUser();	
	        }
	    }
	    private class ScoresControllerObserver implements RequestControllerObserver {

	        public void requestControllerDidFail(RequestController aRequestController, Exception exception) {
	            // Clears the busy flag on failure as well, so later loads are not blocked.
	            _currentOperation = CurrentOperationType.none;
	            if (exception instanceof RequestControllerException) {
	            	RequestControllerException firstException = (RequestControllerException) exception;
	            	Log.d(LOG_TAG,"Scores Failed " + firstException.getErrorMessage() );
	            }
	          }
        
	          public void requestControllerDidReceiveResponse(RequestController aRequestController) {
	            // The list is rebuilt before the flag goes back to none, so no new load starts
	            // while this call is still filling it.
	            populateScores(scoresController.getScores());
	            _currentOperation = CurrentOperationType.none;
	          }
	        
	    }
	    
	    /**
	     * Turns user request failures into a message in callBack.scoreLoopError. The detail checks
	     * run in order, so an exception with detail 16 reports the email message even if it also
	     * carries detail 8.
	     */
	    class UserGenericObserver implements RequestControllerObserver {


	        public void requestControllerDidFail(RequestController aRequestController, Exception exception) {
	        
	            if (exception instanceof RequestControllerException) {
	            	RequestControllerException e = (RequestControllerException) exception;
	                if (e.hasDetail(16)) {
	                    userControllerDidFailOnEmailAlreadyTaken();
	                } else if (e.hasDetail(8)) {
	                    userControllerDidFailOnInvalidEmailFormat();
	                } else if (e.hasDetail(1) | e.hasDetail(4) | e.hasDetail(2)) {
	                    userControllerDidFailOnUsernameAlreadyTaken();
	                } else {
	                    requestControllerDidReceiveGeneralError(exception);
	                }
	            } else {
	                requestControllerDidReceiveGeneralError(exception);
	            }
	        }

	        private void requestControllerDidReceiveGeneralError(Exception exception) {
	            // Cancelled requests leave the error text untouched; any other failure sets the
	            // network message.
	            if (!isRequestCancellation(exception)) {
	            	Log.d(LOG_TAG,"Network Error");
	                callBack.scoreLoopError ="Network Error";
	            }
	        }

	        public void requestControllerDidReceiveResponse(RequestController aRequestController) {
	        	Log.d(LOG_TAG,"Progressing");
	        }

	    

	        private void userControllerDidFailOnEmailAlreadyTaken() {
	            Log.d(LOG_TAG,"Email already taken");
	            callBack.scoreLoopError = "Email already exists";
	        }

	        private void userControllerDidFailOnInvalidEmailFormat() {
	            Log.d(LOG_TAG,"email id invalid");
	            callBack.scoreLoopError = "Invalid Email Id";
	        }

	        private void userControllerDidFailOnUsernameAlreadyTaken() {
	            Log.d(LOG_TAG,"username already taken");
	            callBack.scoreLoopError = "UserName already exists";
	        }
	    }
	    
	    /**
	     * Adds logging on failure. On success it clears the error text and reloads the user's
	     * range before the base handler logs progress.
	     */
	    private class UserUpdateObserver extends UserGenericObserver	    {

	        @Override
	        public void requestControllerDidFail(RequestController aRequestController, Exception exception) {
	        	Log.d(LOG_TAG,"User Updation Failed" + exception.getLocalizedMessage());
	            super.requestControllerDidFail(aRequestController, exception);
	        }

	        public void requestControllerDidReceiveResponse(RequestController aRequestController) {
	        Log.d(LOG_TAG,"User Updation success" + userController.getUser().getLogin());
	        callBack.scoreLoopError="";
	        loadRangeForUser();
	        super.requestControllerDidReceiveResponse(aRequestController);
	        }

	    }

		
}
