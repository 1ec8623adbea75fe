' Runs VBScript functions for the external environment under Windows Script Host:
'   cscript.exe /nologo wrapper.vbs <log level>
' Reads one JSON request a line ({"filePath": ..., "functionName": ..., "args": [...]}) until standard input ends.
' With a function name it loads the script at filePath (ANSI, or UTF-16 with a BOM) and calls that function with
' args as its parameters; without one it runs the script with args(0) as its command line and takes what it printed.
' It answers {"escapedResult": ...} holding the result in the form that Escape gives, or "bot error" on a failure,
' with the cause on standard error.
' The names of the wrapper start with "Wrapper" so that the functions of the loaded scripts do not clash with them.

Dim wrapperLevels, wrapperLogLevel, wrapperLoaded, wrapperJson, wrapperPos
wrapperLevels = Array("OFF", "FATAL", "ERROR", "WARN", "INFO", "DEBUG", "TRACE", "ALL")
wrapperLogLevel = WrapperLevelIndex(WScript.Arguments(0))
Set wrapperLoaded = CreateObject("Scripting.Dictionary")

Do While Not WScript.StdIn.AtEndOfStream
    WrapperHandleRequest WScript.StdIn.ReadLine
Loop
WrapperLog "INFO", "input ended, exiting"

Function WrapperLevelIndex(name)
    Dim i
    WrapperLevelIndex = 2
    For i = 0 To UBound(wrapperLevels)
        If wrapperLevels(i) = UCase(name) Then WrapperLevelIndex = i
    Next
End Function

Sub WrapperLog(level, message)
    If WrapperLevelIndex(level) <= wrapperLogLevel Then WScript.StdErr.WriteLine Now & " " & level & " wrapper.vbs - " & message
End Sub

Sub WrapperHandleRequest(line)
    Dim request, args, functionName, result, escaped
    On Error Resume Next
    WrapperLog "DEBUG", "request " & line
    Set request = WrapperParse(line)
    If Err.Number = 0 Then
        args = request("args")
        functionName = request("functionName") & ""
    End If
    If Err.Number = 0 Then
        If functionName = "" Then
            result = WrapperRunScript(request("filePath"), args)
        Else
            result = WrapperCallFunction(request("filePath"), functionName, args)
        End If
    End If
    If Err.Number = 0 Then escaped = Escape(result & "")
    If Err.Number <> 0 Then
        WScript.StdErr.WriteLine "unable to run the request: error " & Err.Number & " (" & Err.Source & "): " & Err.Description
        Err.Clear
        WScript.StdOut.WriteLine "bot error"
    Else
        WScript.StdOut.WriteLine "{""escapedResult"":""" & escaped & """}"
    End If
End Sub

Function WrapperCallFunction(filePath, functionName, args)
    Dim expression, i
    If Not wrapperLoaded.Exists(filePath) Then
        ExecuteGlobal WrapperReadFile(filePath)
        wrapperLoaded.Add filePath, True
    End If
    expression = functionName & "("
    For i = 0 To UBound(args)
        If i > 0 Then expression = expression & ", "
        expression = expression & "args(" & i & ")"
    Next
    WrapperCallFunction = Eval(expression & ")")
End Function

Function WrapperReadFile(filePath)
    Dim fso, stream, format, text
    Set fso = CreateObject("Scripting.FileSystemObject")
    Set stream = fso.OpenTextFile(filePath, 1, False, 0)
    format = 0
    If Not stream.AtEndOfStream Then
        If stream.Read(2) = Chr(255) & Chr(254) Then format = -1
    End If
    stream.Close
    Set stream = fso.OpenTextFile(filePath, 1, False, format)
    text = ""
    If Not stream.AtEndOfStream Then text = stream.ReadAll
    stream.Close
    If Left(text, 1) = ChrW(&HFEFF) Then text = Mid(text, 2)
    WrapperReadFile = text
End Function

Function WrapperRunScript(filePath, args)
    Dim commandLine, process, output
    commandLine = ""
    If UBound(args) >= 0 Then commandLine = args(0) & ""
    Set process = CreateObject("WScript.Shell").Exec("cscript.exe //nologo """ & filePath & """ " & commandLine)
    process.StdIn.Close
    output = process.StdOut.ReadAll
    Do While process.Status = 0
        WScript.Sleep 50
    Loop
    If process.ExitCode <> 0 Then Err.Raise vbObjectError + 1, "wrapper.vbs", "script exited with " & process.ExitCode & ": " & process.StdErr.ReadAll
    WrapperRunScript = output
End Function

' JSON: objects become Scripting.Dictionary, arrays VBScript arrays, null Null
Function WrapperParse(text)
    Dim value
    wrapperJson = text
    wrapperPos = 1
    WrapperParseValue value
    Set WrapperParse = value
End Function

Sub WrapperParseValue(value)
    WrapperSkipSpace
    Select Case Mid(wrapperJson, wrapperPos, 1)
        Case "{"
            Set value = WrapperParseObject()
        Case "["
            value = WrapperParseArray()
        Case """"
            value = WrapperParseString()
        Case "t"
            WrapperExpect "true"
            value = True
        Case "f"
            WrapperExpect "false"
            value = False
        Case "n"
            WrapperExpect "null"
            value = Null
        Case Else
            value = WrapperParseNumber()
    End Select
End Sub

Sub WrapperAddItem(items, key)
    Dim item
    WrapperParseValue item
    items.Add key, item
    WrapperSkipSpace
End Sub

Function WrapperParseObject()
    Dim items, key
    Set items = CreateObject("Scripting.Dictionary")
    WrapperExpect "{"
    WrapperSkipSpace
    If Mid(wrapperJson, wrapperPos, 1) = "}" Then
        wrapperPos = wrapperPos + 1
    Else
        Do
            WrapperSkipSpace
            key = WrapperParseString()
            WrapperSkipSpace
            WrapperExpect ":"
            WrapperAddItem items, key
            If WrapperNext("}") Then Exit Do
        Loop
    End If
    Set WrapperParseObject = items
End Function

Function WrapperParseArray()
    Dim items
    Set items = CreateObject("Scripting.Dictionary")
    WrapperExpect "["
    WrapperSkipSpace
    If Mid(wrapperJson, wrapperPos, 1) = "]" Then
        wrapperPos = wrapperPos + 1
    Else
        Do
            WrapperAddItem items, items.Count
            If WrapperNext("]") Then Exit Do
        Loop
    End If
    WrapperParseArray = items.Items
End Function

' True after the closing character, False after a comma
Function WrapperNext(closing)
    Dim c
    c = Mid(wrapperJson, wrapperPos, 1)
    If c <> closing And c <> "," Then Err.Raise vbObjectError + 1, "wrapper.vbs", "unexpected character at " & wrapperPos
    wrapperPos = wrapperPos + 1
    WrapperNext = (c = closing)
End Function

Function WrapperParseString()
    Dim result, c
    WrapperExpect """"
    result = ""
    Do
        c = Mid(wrapperJson, wrapperPos, 1)
        wrapperPos = wrapperPos + 1
        If c = """" Then Exit Do
        If c = "" Then Err.Raise vbObjectError + 1, "wrapper.vbs", "unterminated string"
        If c = "\" Then
            c = Mid(wrapperJson, wrapperPos, 1)
            wrapperPos = wrapperPos + 1
            Select Case c
                Case "b": c = Chr(8)
                Case "f": c = Chr(12)
                Case "n": c = vbLf
                Case "r": c = vbCr
                Case "t": c = vbTab
                Case "u"
                    c = ChrW(CLng("&H" & Mid(wrapperJson, wrapperPos, 4)))
                    wrapperPos = wrapperPos + 4
            End Select
        End If
        result = result & c
    Loop
    WrapperParseString = result
End Function

Function WrapperParseNumber()
    Dim start
    start = wrapperPos
    Do While wrapperPos <= Len(wrapperJson)
        If InStr("+-0123456789.eE", Mid(wrapperJson, wrapperPos, 1)) = 0 Then Exit Do
        wrapperPos = wrapperPos + 1
    Loop
    If wrapperPos = start Then Err.Raise vbObjectError + 1, "wrapper.vbs", "unexpected character at " & start
    ' a literal of the language, read the same way in every locale
    WrapperParseNumber = Eval(Mid(wrapperJson, start, wrapperPos - start))
End Function

Sub WrapperExpect(token)
    If Mid(wrapperJson, wrapperPos, Len(token)) <> token Then Err.Raise vbObjectError + 1, "wrapper.vbs", "expected " & token & " at " & wrapperPos
    wrapperPos = wrapperPos + Len(token)
End Sub

Sub WrapperSkipSpace()
    Do While wrapperPos <= Len(wrapperJson)
        If InStr(" " & vbTab & vbCr & vbLf, Mid(wrapperJson, wrapperPos, 1)) = 0 Then Exit Do
        wrapperPos = wrapperPos + 1
    Loop
End Sub
