# Runs Python functions for the external environment, under Python 2 and Python 3.
# usage: python wrapper.py <log level>
# Reads one JSON request a line from standard input until it ends:
#   {"filePath": ..., "functionName": ..., "args": [...]}
# With a function name, loads the script at filePath and calls that function with args as its parameters and
# answers {"result": ...}; without one, runs the script with args[0] as its command line and answers what it printed.
# On a failure it answers "bot error" and writes the cause to standard error.
import json
import logging
import subprocess
import sys
import traceback

LEVELS = {'ALL': logging.DEBUG, 'TRACE': logging.DEBUG, 'DEBUG': logging.DEBUG, 'INFO': logging.INFO,
          'WARN': logging.WARNING, 'ERROR': logging.ERROR, 'FATAL': logging.CRITICAL, 'OFF': logging.CRITICAL + 10}

logging.basicConfig(stream=sys.stderr, format='%(asctime)s %(levelname)s wrapper.py - %(message)s',
                    level=LEVELS.get(sys.argv[1].upper() if len(sys.argv) > 1 else 'ERROR', logging.ERROR))
logger = logging.getLogger('wrapper')

# replies are the only lines on standard output: what the functions print goes to standard error
replies = sys.stdout
sys.stdout = sys.stderr
requests = getattr(sys.stdin, 'buffer', sys.stdin)


def call_function(file_path, function_name, args):
    with open(file_path, 'rb') as script:
        code = compile(script.read(), file_path, 'exec')
    namespace = {'__name__': '__botscript__', '__file__': file_path}
    exec(code, namespace)
    return {'result': namespace[function_name](*args)}


def run_script(file_path, args):
    command_line = args[0] if args and args[0] is not None else ''
    process = subprocess.Popen([sys.executable, file_path] + command_line.split(),
                               stdin=subprocess.PIPE, stdout=subprocess.PIPE, stderr=subprocess.PIPE)
    out, err = process.communicate()
    if process.returncode != 0:
        raise RuntimeError('script exited with %d: %s' % (process.returncode, err.decode('utf-8', 'replace')))
    return {'result': out.decode('utf-8')}


def main():
    while True:
        line = requests.readline()
        if not line:
            break
        try:
            request = json.loads(line.decode('utf-8'))
            logger.debug('request %s', request)
            args = request.get('args') or []
            if request.get('functionName'):
                reply = call_function(request['filePath'], request['functionName'], args)
            else:
                reply = run_script(request['filePath'], args)
            reply = json.dumps(reply)
        except Exception:
            logger.error('unable to run the request')
            traceback.print_exc()
            reply = 'bot error'
        replies.write(reply + '\n')
        replies.flush()
    logger.info('input ended, exiting')


main()
