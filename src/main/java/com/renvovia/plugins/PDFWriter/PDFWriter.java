/*
 * Cordova plugin that saves a string as a file. execute accepts only the Write action, takes the
 * data string and an options object with fileName, dirName and an optional overwrite flag, and
 * sends Write's PluginResult straight back to the caller. Write creates the directory when needed
 * and reports the outcome as JSON or an error status.
 */
package com.renvovia.plugins.PDFWriter;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFWriter extends CordovaPlugin {

  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    if (action.equals("Write")) {
      try {
        String base64 = args.getString(0);
        JSONObject obj = args.getJSONObject(1);
        String fileName = obj.getString("fileName");
        String dirName = obj.getString("dirName");
        // A missing overwrite key means false, so an existing file is left untouched.
        Boolean overwrite = obj.has("overwrite") ? obj.getBoolean("overwrite") : false;

        callbackContext.sendPluginResult(this.Write(base64, dirName, fileName, overwrite, callbackContext));

        return true;
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    } 
    // Reached for unknown actions and for bad arguments; a JSON failure is only printed, so no
    // result is sent for it.
    return false;
  }

  /**
   * Write a string to a file, each character stored as one byte
   *
   * @param fileBody file data to be written
   * @param filePath where to write the file
   * @param fileName name of file
   * @param overwrite whether an existing file is replaced
   * @return Plugin Result object
   * @throws InterruptedException
   * @throws JSONException
   */
  private PluginResult Write(String fileBody, String filePath, String fileName,
    Boolean overwrite, CallbackContext callbackContext) throws InterruptedException, JSONException {

    PluginResult result;

    try {
      Log.d("PDFWriter", "paso3");
      File dir = new File(filePath);
      if (!dir.exists()) {
        dir.mkdirs();
        if (!dir.isDirectory()) {
          dir.mkdirs();
        }
      }
      File file = new File(filePath, fileName);
      // Writes when overwrite is set or the file is new; otherwise it returns the same OK shape
      // with total 0 instead of 100.
      if (overwrite || !file.exists()) {
        byte[] rawData = new byte[fileBody.length()];
        FileOutputStream fos = new FileOutputStream(file);
        // write results to file
        for (int i=0;i<fileBody.length();i++) {
          rawData[i] = (byte)(fileBody.charAt(i) & 0xFF);
        }

        try {
          fos.write(rawData);
        } finally {
          // The finally block closes the file even when the write throws; the IOException then
          // reaches the catch below.
          fos.close();
        }
        JSONObject res = new JSONObject();
        res.put("status", 1);
        res.put("total", 100);
        res.put("file", fileName);
        res.put("dir", filePath);
        res.put("progress", 100);

        return new PluginResult(PluginResult.Status.OK, res);
      } else {
        JSONObject res = new JSONObject();
        res.put("status", 1);
        res.put("total", 0);
        res.put("file", fileName);
        res.put("dir", filePath);
        res.put("progress", 100);

        result = new PluginResult(PluginResult.Status.OK, res);
      }
    } catch (FileNotFoundException e) {
      // Raised when the file cannot be opened, such as when its directory is missing; the caller
      // gets an error status with 404.
      result = new PluginResult(PluginResult.Status.ERROR, 404);
    } catch (IOException e) {
      result = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
    }
    
    return result;
  }

}
