package kue;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Sends log entries as HTTP GET query strings to a server URL and reads its settings from
 * kueInit.ini under that URL.
 */
class UrlConn implements Runnable{
    static boolean isEnable = false;
    final int MAX_THREAD_NUM = 30;
    String Simulator = "KueSym_";
    String ServerStr;
    String infoStr;
    URL url;
    Thread th[] = new Thread[MAX_THREAD_NUM];
    int threadCnt = 0;
    
    public void setEnable(boolean is){
        isEnable = is;
    }

    public UrlConn(URL u){
        Date theDate = new Date();
        
        infoStr = "name=kue&started=" + URLEncoder.encode(theDate.toString(), StandardCharsets.UTF_8)
            + "&client=unknown&operation=";
        ServerStr = u.toString();
    }

    public void log(String s){
        if(!isEnable) return;
        // Wraps the slot index so the array of 30 threads is reused round-robin; an older thread
        // in a slot is simply dropped from the array.
        if(threadCnt>=MAX_THREAD_NUM) threadCnt %= MAX_THREAD_NUM;
        // The entry goes with its own thread as the thread's name, so a later log() call cannot
        // change it before run() builds the URL.
        th[threadCnt] = new Thread(this, s);
        th[threadCnt].start();
        threadCnt++;
    }

    public void run(){
        Date accessTime = new Date();
        DataInputStream data = null;
        String operation = Thread.currentThread().getName();
        
        // ServerStr is used as a prefix, so it must already end where the query text can follow,
        // such as with "?". The values are URL-encoded, so the request line holds no spaces.
        String urlStr = ServerStr + infoStr + URLEncoder.encode(operation, StandardCharsets.UTF_8)
            + "&time=" + URLEncoder.encode(accessTime.toString(), StandardCharsets.UTF_8) + "&";
        
        // The request itself records the log entry; the response is not read.
        try{
            URL u = new URL(urlStr);
            data = new DataInputStream(u.openStream());
        }
        catch(EOFException e){
        }
        catch(FileNotFoundException e){
        }
        catch(IOException e){
        }
        catch(Exception e){
            return;
        }
        // data is still null when opening the stream threw an IOException, which the
        // NullPointerException handler absorbs.
        try{
            data.close();
        }
        catch(NullPointerException e){
        }
        catch(Exception e){
            return;
        }
        if(isEnable) System.out.println("Log:" + operation + " was completed.");
    }

    public void setDefaultData(){
        InputStream ins = null;
        DataInputStream data = null;
        String s;
        String urlStr = ServerStr + "kueInit.ini";
        
        System.out.println("urlStr=" + urlStr);
        try{
            url = new URL(urlStr);
            ins = url.openStream();
            data = new DataInputStream(new BufferedInputStream (ins));
            while ((s = data.readLine()) != null){
                s = removeSpaces(s);
                System.out.println("line=" + s);
                // Spaces are removed first, so "log = 1" becomes "log=1" and the digit is at index
                // 4.
                if(s.length()>2){
                    if( (s.length()>4) &&
                        s.substring(0,3).equals("log")){
                        // Only the single character after "log" and one separator is read; only
                        // "1" turns logging on.
                        if(s.substring(4,5).equals("1")) setEnable(true);
                    }
                }
            }
        }
        catch (IOException e) {
            System.out.println("READ ERROR");
        }
        finally {
            try{
                if(data != null) data.close();
            }
            catch(IOException e){
            }
        }
    }

    /**
     * Removes every space character, not only leading and trailing ones; tabs are kept.
     */
    private String removeSpaces(String s){
        String ss;
        
        if(s.length()>0){
            ss = "";
            for(int i=0;i<s.length();i++){
                if(!s.substring(i,i+1).equals(" ")){
                    ss = ss + s.substring(i,i+1);
                }
            }
        }
        else return s;
        return ss;
    }
}
